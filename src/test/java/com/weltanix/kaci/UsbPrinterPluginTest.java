package com.weltanix.kaci;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.weltanix.kaci.usb.UsbPrinterManager;
import com.weltanix.kaci.usb.UsbPrinterPlugin;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

/** The usb_printer channel on a printer that Robolectric's USB shadows attach. */
@RunWith(RobolectricTestRunner.class)
public class UsbPrinterPluginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final DartExecutor messenger = new DartExecutor();

    @Test
    public void listsPrinterGetsPermissionAndSendsBytes() throws Exception {
        UsbDevice printer = printer();
        ShadowUsbManager usb = shadowOf(app.getSystemService(UsbManager.class));
        usb.addOrUpdateUsbDevice(printer, false);
        UsbPrinterPlugin plugin = new UsbPrinterPlugin();
        plugin.initialize(app, messenger);

        // The list waits for permission, asked for on its first poll.
        Recorder printers = call("getAvailablePrinters", null);
        usb.addOrUpdateUsbDevice(printer, true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Map<?, ?> listed = (Map<?, ?>) ((List<?>) printers.last()).get(0);
        assertEquals("/dev/bus/usb/001/002", listed.get("deviceName"));
        assertEquals("SN-1", listed.get("serialId"));
        assertEquals("esc", listed.get("printerType"));

        Map<String, Object> ids = Map.of("deviceName", "/dev/bus/usb/001/002", "vendorId", 0x0483, "productId", 0x5720, "serialId", "SN-1");
        Recorder permission = call("requestPermission", ids);
        UsbDeviceConnection connection = awaitConnection(plugin);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(true, permission.last());

        Recorder sent = call("sendPrintData", Map.of("serialId", "SN-1", "data", List.of(0x1B, 0x40, 0x41, 0xFF)));
        assertEquals(true, sent.last());
        byte[] bytes = new byte[4];
        shadowOf(connection).readOutgoingData(bytes);
        assertEquals("[27, 64, 65, -1]", java.util.Arrays.toString(bytes));
    }

    @Test
    public void requestPermissionConnectsAPrinterThatCameBackUnderANewDeviceName() throws Exception {
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(printer(), true);
        UsbPrinterPlugin plugin = new UsbPrinterPlugin();
        plugin.initialize(app, messenger);

        // The ids Dart saved when the printer was plugged in at /dev/bus/usb/001/001.
        Recorder permission = call("requestPermission", Map.of("deviceName", "/dev/bus/usb/001/001", "vendorId", 0x0483, "productId", 0x5720, "serialId", "SN-1"));
        awaitConnection(plugin);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(true, permission.last());
    }

    @Test
    public void requestPermissionWaitsForTheDialogPastTwoSeconds() throws Exception {
        UsbDevice printer = printer();
        ShadowUsbManager usb = shadowOf(app.getSystemService(UsbManager.class));
        usb.addOrUpdateUsbDevice(printer, false);
        UsbPrinterPlugin plugin = new UsbPrinterPlugin();
        plugin.initialize(app, messenger);

        // The user answers the dialog after three seconds.
        Recorder permission = call("requestPermission", Map.of("deviceName", "/dev/bus/usb/001/002", "vendorId", 0x0483, "productId", 0x5720, "serialId", "SN-1"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(), permission.answers);
        usb.addOrUpdateUsbDevice(printer, true);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitConnection(plugin);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(true, permission.last());
    }

    private Recorder call(String method, Object arguments) {
        Recorder result = new Recorder();
        messenger.getMethodCallHandler("usb_printer").onMethodCall(new MethodCall(method, arguments), result);
        shadowOf(getMainLooper()).idle();
        return result;
    }

    /** The connection the manager opens on its IO thread, once it is stored (up to 5 s). */
    private static UsbDeviceConnection awaitConnection(UsbPrinterPlugin plugin) throws InterruptedException {
        UsbPrinterManager manager = ReflectionHelpers.getField(plugin, "usbPrinterManager");
        Map<String, UsbPrinterManager.DeviceConnectionInfo> connected = ReflectionHelpers.getField(manager, "connectedDevices");
        for (int i = 0; i < 250 && connected.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue("not connected", !connected.isEmpty());
        return connected.values().iterator().next().getConnection();
    }

    private static UsbDevice printer() {
        UsbEndpoint out = mock(UsbEndpoint.class);
        when(out.getDirection()).thenReturn(UsbConstants.USB_DIR_OUT);
        UsbInterface printerInterface = mock(UsbInterface.class);
        when(printerInterface.getInterfaceClass()).thenReturn(UsbConstants.USB_CLASS_PRINTER);
        when(printerInterface.getEndpointCount()).thenReturn(1);
        when(printerInterface.getEndpoint(0)).thenReturn(out);
        UsbDevice device = mock(UsbDevice.class);
        when(device.getDeviceName()).thenReturn("/dev/bus/usb/001/002");
        when(device.getVendorId()).thenReturn(0x0483);
        when(device.getProductId()).thenReturn(0x5720);
        when(device.getSerialNumber()).thenReturn("SN-1");
        when(device.getInterfaceCount()).thenReturn(1);
        when(device.getInterface(0)).thenReturn(printerInterface);
        return device;
    }
}
