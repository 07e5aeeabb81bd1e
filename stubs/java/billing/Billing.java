/*
 * Plain stand-in for the payment services (Alipay, WeChat Pay), which can't be had here; not a real
 * payment. pay() takes the order the server created and answers whether it was paid: unpaid, unless a
 * test's own call to payNextWith() hands it a payer for the next order (one that pays that order on
 * the API server stand-in, as a payment provider would tell the server).
 */
package billing;

public class Billing {
    /** Pays an order where it is recorded; true when it was paid. */
    public interface Payer {
        boolean pay(String orderNo);
    }

    private static volatile Payer nextPayer;

    /** Test-only: the next order handed to pay() is paid by payer. */
    public static void payNextWith(Payer payer) {
        nextPayer = payer;
    }

    /** Hands the order to the payment; true when it was paid. */
    public static synchronized boolean pay(String orderNo, String price, String payType) {
        Payer payer = nextPayer;
        nextPayer = null;
        return payer != null && payer.pay(orderNo);
    }
}
