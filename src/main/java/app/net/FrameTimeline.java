/*
 * Maps playback time to animation frames using the per-frame durations from a FrameBackend. One
 * loop lasts the sum of all durations, which is computed once and cached. Times are taken modulo
 * that loop length. Once the completed loops reach a non-zero loop count, the results become -1.
 */
package app.net;

import androidx.annotation.VisibleForTesting;

public class FrameTimeline implements FrameScheduler {
    public final FrameBackend backend;

    //总时长（毫秒为单位）
    public long totalDuration = -1;

    public FrameTimeline(FrameBackend backend) {
        this.backend = backend;
    }

    @Override
    public long getNextFrameTimeMs(long startTimeMs) {
//        计算下一帧的触发时间
        long totalDuration = getTotalDuration();
        // A zero loop length returns -1 here, before the division and modulo below can use it.
        if (totalDuration == 0) {
            return -1;
        }
        // Example: loop count 2, loop of 300 ms, start 650 gives 650/300 = 2 completed loops, so
        // the result is -1.
        if (!isEmpty() && startTimeMs / getTotalDuration() >= backend.getLoopCount()) {
            return -1;
        }
//        本轮已播放时间
        long elapsedTimeMs = startTimeMs % totalDuration;
//        累计时长
        long accTime = 0;
//        所有帧
        int frameCount = backend.getFrameCount();
        // Sums durations until they pass the elapsed time. With frames of 100,100,100 and start
        // 250, elapsed is 250, the sum stops at 300, and the result is 250+300-250 = 300.
        for (int i = 0; i < frameCount && accTime <= elapsedTimeMs; i++) {
            accTime += backend.getFrameDurationMs(i);
        }
        return startTimeMs + accTime - elapsedTimeMs;
    }

    @Override
    public int getFrameIndex(long startTimeMs, long targetTimeMs) {
        long totalDuration = getTotalDuration();
        if (totalDuration == 0) {
            return findFrameIndex(0);
        }
        if (!isEmpty() && startTimeMs / totalDuration >= backend.getLoopCount()) {
            return -1;
        } else {
            return findFrameIndex(startTimeMs % totalDuration);
        }
    }

    @VisibleForTesting
    public int findFrameIndex(long elapsedTimeMs) {
        long accTime = 0;
        int nextFrame = 0;
        // Example: elapsed 150 with 100 ms frames sums 100, then 200, then stops, giving index 1.
        do {
            accTime += backend.getFrameDurationMs(nextFrame++);
        } while (elapsedTimeMs >= accTime);
        return nextFrame - 1;
    }

    /**
     * @return 一轮循环动画时间
     */
    public long getTotalDuration() {
        // A value of -1 marks the sum as not computed yet; once computed it is never recomputed.
        if (totalDuration != -1) {
            return totalDuration;
        }
        totalDuration = 0;
        int frameNum = backend.getFrameCount();
        for (int i = 0; i < frameNum; i++) {
            totalDuration += backend.getFrameDurationMs(i);
        }
        return totalDuration;
    }

    public boolean isEmpty() {
        return backend.getLoopCount() == 0;
    }
}
