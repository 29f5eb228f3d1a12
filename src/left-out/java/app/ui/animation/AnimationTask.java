/*
 * Base for queued animation work: kind selects how AnimationQueue treats the task, and duration is
 * the delay before the next task starts.
 */
package app.ui.animation;

import androidx.fragment.app.FragmentManager;

public abstract class AnimationTask {

    public int kind = 0;
    public long duration = 0;
    /**
     * Read by playNext only for kind 1, to find the top fragment whose animation sets the
     * duration.
     */
    public FragmentManager fragmentManager;

    public AnimationTask() {

    }

    public AnimationTask(int kind) {
        this.kind = kind;
    }

    public AnimationTask(int kind, FragmentManager fragmentManager) {
        this.kind = kind;
        this.fragmentManager = fragmentManager;
    }

    public abstract void execute();
}
