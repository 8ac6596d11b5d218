/*
 * Sends type and data to processPbocTwo on a worker thread and stores the reply in mResponseMap.
 * It then posts 1028, which the handler passes to dealResponseData.
 */
package app.cardreader;

class ReadCommandTask implements Runnable {

    final SwipeController controller; final int type;
    final String data;
    ReadCommandTask(SwipeController controller, int type, String data) {
        this.controller = controller;
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        controller.mResponseMap = controller.mBlueManager.processPbocTwo(type, data);
        controller.mHandler.sendEmptyMessage(1028);
    }
    
}
