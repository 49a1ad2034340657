/*
 * Groups order, detail and deposit records into one payload, and Lombok generates its accessors.
 */
package com.cylatia.localserver.dto.book;

import com.cylatia.localserver.dao.po.BookDeposit;
import com.cylatia.localserver.dao.po.BookDetailDTO;
import com.cylatia.localserver.dao.po.BookOrder;
import lombok.Data;
import lombok.ToString;

import java.util.Collections;
import java.util.List;

@Data
@ToString
public class BookOrderMsgDTO {

    /**
     * Each list defaults to an immutable empty list, so adding to it throws, and a new list must
     * be assigned instead.
     */
    private List<BookOrder> orderList = Collections.emptyList();
    private List<BookDetailDTO> detailList = Collections.emptyList();
    private List<BookDeposit> depositList = Collections.emptyList();
}
