/*
 * Runs a card transaction off the UI thread as an AsyncTask. onPreExecute shows a please-wait
 * dialog. doInBackground hands the card data and transaction type saved by the constructor to
 * runCardTransaction. onPostExecute closes the dialog and posts the integer result to the caller's
 * Handler in Message.arg1. The dialog and session store are only created in onPreExecute, so the
 * task must be started through execute() and not by calling its methods directly.
 */
package app.aeps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;

import resources.StringResources;
import app.ui.LoadingDialog;
import storage.DeviceHelper;
import model.CardInfo;
import app.device.CommandBytes;
import app.device.PlatformInfo;
import app.device.Validator;
import emv.TransactionType;

public class CardTransactionTask extends AsyncTask {


    private DeviceHelper sessionStore;
    private LoadingDialog progressDialog;

    private Context context;

    private int transactionType;
    private CardInfo cardData;
    private CommandBytes listener;
    private Handler handler;

    public CardTransactionTask(Context context, CardInfo cardData, int transactionType, CommandBytes listener,
                               Handler handler) {
        this.context = context;
        this.transactionType = transactionType;
        this.cardData = cardData;
        this.listener = listener;
        this.handler = handler;
    }

    public int runCardTransaction(CardInfo cardData, int transactionType) {

        // Falls back to a fixed "91" value unless the card's chip data is usable
        String chipData = "91050000000000";
        // Chip data counts as usable only when it is non-null, not blank and not the literal text
        // "null". Of those values, only ones starting with "91" replace the default, with every
        // dot removed; for example "91.05.00" becomes "910500", while "8A01" keeps the default.
        if (cardData.getChipData()!=null && !cardData.getChipData().trim().isEmpty() && !cardData.getChipData().equalsIgnoreCase("null")) {
            if (cardData.getChipData().startsWith("91")) {
                chipData = cardData.getChipData().replace(".", "");
            }
        }

        Validator.validate(chipData);
        new ByteArrayOutputStream();
        PlatformInfo.currentConfig();
        TransactionType typeInfo = TransactionType.TRANSACTION_DATA;
        throw null;
    }

    /**
     * The varargs from execute() are ignored; the fields set in the constructor are the only
     * input.
     */
    protected Integer doWork(Object... params) {
        return runCardTransaction(cardData, transactionType);
    }

    /**
     * Runs on the UI thread. The check avoids dismissing a dialog that was never created or is
     * already closed, and the result code reaches the Handler as arg1.
     */
    protected void showTransactionResult(Integer result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Message message = new Message();
        message.arg1 = result;
        handler.sendMessage(message);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return doWork(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showTransactionResult((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        sessionStore = DeviceHelper.getInstance(context);
        progressDialog = new LoadingDialog(context,
                context.getString(StringResources.PLEASE_WAIT));
        progressDialog.show();
    }
}
