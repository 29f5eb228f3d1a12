/*
 * Runs animation tasks one at a time on a Handler. enqueue hands each task to handler.post, and a
 * task that becomes the only pending entry is started at once by playNext. playNext executes the
 * head but leaves it queued, then posts a QueueAdvancer after the task's duration. The advancer
 * removes the head and calls playNext again, so the head entry stands for the task still playing.
 */
package app.ui.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.LinkedList;
import java.util.Queue;

import common.util.core.Coroutines;

import ui.fragment.support.BaseFragmentHost;
import ui.fragment.support.FragmentSupportDelegate;
import ui.fragment.support.transition.helper.AnimationSpec;

public class AnimationQueue {

    public Handler handler;
    public Queue<AnimationTask> pending = new LinkedList<>();

    public AnimationQueue(Handler handler) {
        this.handler = handler;
    }

    public void enqueue(final AnimationTask task) {
        // A kind 3 task is dropped while a kind 1 task is at the head of the queue
        if (task.kind == 3) {
            AnimationTask top = pending.peek();
            if (top != null && top.kind == 1) {
                return;
            }
        }

        // Kind 4 skips the queue only when nothing is pending and the caller is on the main
        // thread; otherwise it waits its turn like any other task.
        if (task.kind == 4 && pending.isEmpty() && Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.execute();
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                pending.add(task);
                // A size of 1 means the queue was idle; with more entries the running chain
                // reaches this task later.
                if (pending.size() == 1) {
                    playNext();
                }
            }
        });
    }

    public final void playNext() {
        if (!pending.isEmpty()) {
            AnimationTask task = pending.peek();
            task.execute();
            if (task.kind == 1) {
                BaseFragmentHost hostBySupportFragment = Coroutines.findTopFragment(task.fragmentManager);
                // 300 ms is kept when no top fragment is found, when loading the resource throws,
                // or when neither a resource nor a spec animation is set.
                long duration = 300;
                if (hostBySupportFragment != null) {
                    FragmentSupportDelegate delegate = hostBySupportFragment.getSupportDelegate();
                    // Any value other than Integer.MIN_VALUE is loaded as an animation resource;
                    // MIN_VALUE falls back to the spec.
                    if (delegate.animResId != Integer.MIN_VALUE) {
                        try {
                            Animation animation = AnimationUtils.loadAnimation(delegate.context, delegate.animResId);
                            duration = animation.getDuration();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AnimationSpec spec = delegate.animationSpec;
                        if (spec != null && spec.animation != null) {
                            duration = spec.animation.getDuration();
                        }
                    }
                }
                task.duration = duration;
            }
            // Tasks other than kind 1 keep the duration they were given, 0 by default, so even
            // then the next task starts from a posted message.
            handler.postDelayed(new QueueAdvancer(this), task.duration);
        }
    }
}
