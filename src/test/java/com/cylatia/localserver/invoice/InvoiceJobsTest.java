package com.cylatia.localserver.invoice;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E-invoices issued at the counter and their history. */
public class InvoiceJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void issuedInvoiceIsInTheHistory() {
        String amount = "7" + TestServer.digits(3) + ".37";
        assertTrue(TestServer.post("/invoice/invoicing", "{\"invoiceAmount\":" + amount + "}").getBooleanValue("success"));
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        JSONArray invoices = TestServer.post("/invoice/queryInvoice", "{\"invoiceStartDate\":" + today + ",\"invoiceEndDate\":" + today + ",\"pageNo\":1,\"pageSize\":100}")
                .getJSONObject("data").getJSONArray("invoices");
        JSONObject mine = null;
        for (int i = 0; i < invoices.size(); i++) {
            if (new BigDecimal(amount).compareTo(invoices.getJSONObject(i).getBigDecimal("invoiceAmount")) == 0) {
                mine = invoices.getJSONObject(i);
            }
        }
        assertEquals(1, mine.getIntValue("invoiceStatus"));
        assertEquals(0, new BigDecimal(amount).compareTo(mine.getBigDecimal("noTaxAmount").add(mine.getBigDecimal("taxAmount"))));
    }

    @Test
    public void aZeroAmountIsRefused() {
        assertEquals("0101012020", TestServer.post("/invoice/invoicing", "{\"invoiceAmount\":0}").getString("code"));
    }
}
