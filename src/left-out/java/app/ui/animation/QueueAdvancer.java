/*
 * Advances an AnimationQueue: drops the finished head task, then starts the next one.
 */
package app.ui.animation;

/**
 * 动画显示顺序管理
 */
public class QueueAdvancer implements Runnable {

  public final AnimationQueue queue;

  public QueueAdvancer(AnimationQueue queue) {
    this.queue = queue;
  }

  @Override
  public void run() {
    queue.pending.poll();
    queue.playNext();
  }
}
