/*
 * Deferred analytics entry that holds a QR scan result and, when applied to a book, logs it as a
 * code scan.
 */
package app.analytics.actions;

import com.brivivel.android.app.analytics.Logbook;

public final class QrCodeScanAction implements Logbook.Action {
    public final String scanResult;

    public QrCodeScanAction(String scanResult) {
        this.scanResult = scanResult;
    }

    @Override
    public void apply(Logbook.Book book) {
        book.logQRCodeScan(scanResult);
    }
}
