/*
 * Passes invoice creation and date-range and operator queries straight through to the singleton
 * InvoiceDao, unpacking each QueryInvoiceRequest into the DAO's arguments.
 */
package com.cylatia.localserver.base.service.invoice;

import com.cylatia.localserver.base.request.invoice.QueryInvoiceRequest;
import com.cylatia.localserver.dao.bizdao.InvoiceDao;
import com.cylatia.localserver.dao.po.Invoice;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

public class InvoiceService {
    private final InvoiceDao invoiceDao = InvoiceDao.getInstance();


    public void create(Invoice invoice) throws SQLException {
        invoiceDao.create(invoice);
    }

    public long count(QueryInvoiceRequest req) throws SQLException {
        return invoiceDao.count(req.getInvoiceStartDate(), req.getInvoiceEndDate(), req.getOperatorId());
    }

    public List<Invoice> pageList(QueryInvoiceRequest req) throws SQLException {
        // getStartSize is passed as the DAO's start offset, beside the page size.
        return invoiceDao.pageList(req.getInvoiceStartDate(), req.getInvoiceEndDate(), req.getOperatorId(), req.getStartSize(), req.getPageSize());
    }

    public BigDecimal getTotalInvoiceAmount(QueryInvoiceRequest req) throws SQLException {
        // The DAO returns an array, and only its first element is read and turned into a
        // BigDecimal.
        return new BigDecimal(invoiceDao.getTotalInvoiceAmount(req.getInvoiceStartDate(), req.getInvoiceEndDate(), req.getOperatorId())[0]);
    }
}
