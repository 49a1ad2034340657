/*
 * Returns a book order with exactly the fields of BookOrder.
 */
package com.cylatia.localserver.order.vo.book;

import com.cylatia.localserver.dao.po.BookOrder;
import lombok.Data;

@Data
public class BookOrderResponse extends BookOrder {
}
