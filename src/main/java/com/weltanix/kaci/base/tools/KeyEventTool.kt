/*
 * Turns hardware key codes into the text they would type and tells whether an event came from a
 * physical input device. getCharForKeyCode maps digit, letter, symbol and numpad keys to
 * one-character strings. It reads only the Shift state from the event and returns null for keys it
 * does not map.
 */
package com.weltanix.kaci.base.tools

import android.view.KeyEvent

/**
 * 按键事件工具类
 */
object KeyEventTool {
  /**
   * 是否是适配的硬件
   */
  fun isHardDevice(event: KeyEvent): Boolean {
    // Android gives the virtual keyboard id -1 and the built-in keyboard id 0, so only separately
    // attached devices pass.
    return event.deviceId > 0
  }

  /**
   * The lookup uses keyCode, not event.keyCode, so the two may differ. Letters always come back
   * uppercase, and Shift changes only the punctuation cases, so Shift+1 still gives "1".
   */
  fun getCharForKeyCode(keyCode: Int, event: KeyEvent): String? {
    // 基本数字键 0-9
    when (keyCode) {
      in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
        // Relies on the digit key codes being consecutive: KEYCODE_7 (14) minus KEYCODE_0 (7)
        // gives "7"; the numpad and letter ranges use the same offset trick.
        return (keyCode - KeyEvent.KEYCODE_0).toString()
      }
      // 数字小键盘 0-9
      in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9 -> {
        return (keyCode - KeyEvent.KEYCODE_NUMPAD_0).toString()
      }

      // 字母键 a-z
      in KeyEvent.KEYCODE_A..KeyEvent.KEYCODE_Z -> {
        // 直接返回大写字母
        return ('A' + keyCode - KeyEvent.KEYCODE_A).toString()
      }

      // 特殊字符和符号
      KeyEvent.KEYCODE_STAR -> return "*"
      KeyEvent.KEYCODE_POUND -> return "#"
      KeyEvent.KEYCODE_PLUS -> return "+"
      KeyEvent.KEYCODE_MINUS -> return "-"
      // Shift+= gives "+", the same string as KEYCODE_PLUS and KEYCODE_NUMPAD_ADD.
      KeyEvent.KEYCODE_EQUALS -> return if (event.isShiftPressed) "+" else "="
      KeyEvent.KEYCODE_AT -> return "@"

      // 其他特殊键
      KeyEvent.KEYCODE_SPACE -> return " "
      KeyEvent.KEYCODE_TAB -> return "\t"
      KeyEvent.KEYCODE_ENTER -> return "\n"

      // 标点符号
      KeyEvent.KEYCODE_COMMA ->
        return if (event.isShiftPressed) "<" else ","
      KeyEvent.KEYCODE_PERIOD -> return if (event.isShiftPressed) ">" else "."
      KeyEvent.KEYCODE_SLASH -> return if (event.isShiftPressed) "?" else "/"
      KeyEvent.KEYCODE_SEMICOLON -> return if (event.isShiftPressed) ":" else ";"
      KeyEvent.KEYCODE_APOSTROPHE -> return if (event.isShiftPressed) "\"" else "'"
      KeyEvent.KEYCODE_LEFT_BRACKET -> return if (event.isShiftPressed) "{" else "["
      KeyEvent.KEYCODE_RIGHT_BRACKET -> return if (event.isShiftPressed) "}" else "]"
      KeyEvent.KEYCODE_BACKSLASH -> return if (event.isShiftPressed) "|" else "\\"
      KeyEvent.KEYCODE_GRAVE -> return if (event.isShiftPressed) "~" else "`"

      // 小键盘符号
      KeyEvent.KEYCODE_NUMPAD_DIVIDE -> return "/"  // 小键盘除号
      KeyEvent.KEYCODE_NUMPAD_MULTIPLY -> return "*"  // 小键盘乘号
      KeyEvent.KEYCODE_NUMPAD_SUBTRACT -> return "-"  // 小键盘减号
      KeyEvent.KEYCODE_NUMPAD_ADD -> return "+"  // 小键盘加号
      KeyEvent.KEYCODE_NUMPAD_DOT -> return "."  // 小键盘点
      KeyEvent.KEYCODE_NUMPAD_COMMA -> return ","  // 小键盘逗号
      KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN -> return "("  // 小键盘左括号
      KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN -> return ")"  // 小键盘右括号
      KeyEvent.KEYCODE_NUMPAD_EQUALS -> return "="  // 小键盘等号

      // 翻页键
      KeyEvent.KEYCODE_PAGE_UP ->
        // PgUp键，通常不产生字符
        return null

      // The page keys return null explicitly, which matches the unmatched fall-through below.
      KeyEvent.KEYCODE_PAGE_DOWN ->
        // PgDn键，通常不产生字符
        return null
    }
    // 如果不能识别，返回null
    return null
  }
}
