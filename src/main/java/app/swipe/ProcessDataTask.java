/*
 * Passes namespace and key to the BlueManager's dealPbocTwoStage on a worker thread, stores the
 * result as the response map, and posts 1028 so SwipeHandler hands it to handleTwoTlv.
 */
package app.swipe;

public class ProcessDataTask implements Runnable {
    public final SwipeController swiper;
    public final int namespace;
    public final String key;

    public ProcessDataTask(SwipeController swiper, int namespace, String key) {
        this.swiper = swiper;
        this.namespace = namespace;
        this.key = key;
    }

    @Override
    public void run() {
        SwipeController.setResponseMap(this.swiper, SwipeController.getBlueManager(this.swiper).dealPbocTwoStage(this.namespace, this.key));
        SwipeController.getMessageHandler(this.swiper).sendEmptyMessage(1028);
    }
}
