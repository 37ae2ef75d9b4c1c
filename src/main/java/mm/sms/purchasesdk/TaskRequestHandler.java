/*
 * Handles requests on the task thread's looper and dispatches each one by its what code to a
 * PurchaseTaskThread step. 0 runs runInit; 2 runs runAuth when arg1 is 0 and runOrder otherwise; 7
 * replies INIT_OK directly. Any other code is only passed to the base Handler.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.util.Global;
import mm.sms.purchasesdk.util.LogUtil;

class TaskRequestHandler extends Handler {    
    final PurchaseTaskThread taskThread;
    TaskRequestHandler(PurchaseTaskThread taskThread,Looper looper){
        super(looper);
        this.taskThread = taskThread;
    }
    @Override
    public void handleMessage(Message msg) {
        // The obj of every request is expected to be the PurchaseCallback created in SMSPurchase.
        PurchaseCallback request = (PurchaseCallback)msg.obj;
        LogUtil.debug("TaskThread", "ReqHandler Handler id:" + Thread.currentThread().getId());
        LogUtil.debug("TaskThread", "ReqHandler Handler name:" + Thread.currentThread().getName());
        // Clears the static pending flag on every message; only the order branch sets it again.
        taskThread.requestPending = false;
        switch (msg.what) {
            case 0:
                taskThread.runInit(request);
                break;
            case 2:
                LogUtil.debug("TaskThread", "ORDER_REQUEST ");
                // A status of 0 in arg1 selects the auth step; any other value goes straight to
                // the order step with requestPending set to true.
                int statuscode = msg.arg1;
                msg.getData();
                // Resets the shared result code to -1 before either step runs.
                Global.setResultCode(-1);
                if(statuscode == 0) {
                    taskThread.runAuth(request);
                } else {
                    taskThread.requestPending = true;
                    taskThread.runOrder(request);
                }
                break;
            case 7:
                // what 7 reports INIT_OK straight back without doing any work.
                taskThread.sendResult(request, PurchaseCode.INIT_OK);
                break;
        }
        // Calls the base Handler after every message, including unmatched codes.
        super.handleMessage(msg);
    }

}
