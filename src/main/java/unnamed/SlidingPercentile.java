/*
 * Keeps a weighted window of recent float samples whose total weight stays at or below maxWeight,
 * and answers weighted percentile queries over them. add needs the list ordered by insertion index
 * so trimming can start from the oldest sample; percentile needs it ordered by value. sortState
 * records the current order so repeated calls of one kind skip re-sorting, and removed samples are
 * recycled through a pool of up to five.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SlidingPercentile {
    private static final Comparator<Sample> BY_INDEX = (a, b) -> compareByIndex(a, b);
    private static final Comparator<Sample> BY_VALUE = (a, b) -> compareByValue(a, b);
    private final int maxWeight;
    private final Sample[] pool = new Sample[5];
    private int poolSize;
    private final ArrayList<Sample> samples = new ArrayList<>();
    /**
     * -1 means unsorted (after construction or reset), 1 means sorted by index, 0 means sorted by
     * value.
     */
    private int sortState;
    private int nextIndex;
    private int totalWeight;

    public SlidingPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
        this.sortState = -1;
    }

    private void sortByIndex() {
        if (this.sortState != 1) {
            Collections.sort(this.samples, BY_INDEX);
            this.sortState = 1;
        }
    }

    private void sortByValue() {
        if (this.sortState != 0) {
            Collections.sort(this.samples, BY_VALUE);
            this.sortState = 0;
        }
    }

    public void add(int weight, float value) {
        sortByIndex();
        Sample newSample = this.poolSize > 0 ? this.pool[--this.poolSize] : new Sample();
        int i = this.nextIndex;
        this.nextIndex = i + 1;
        newSample.index = i;
        newSample.weight = weight;
        newSample.value = value;
        this.samples.add(newSample);
        this.totalWeight += weight;
        // Trimming starts at the oldest sample: it is dropped if its weight fits in the excess,
        // else shrunk by the excess. With maxWeight 10 and weights 4 and 5, adding 3 gives 12; the
        // excess 2 is under 4, so the oldest becomes 2 and the total 10.
        while (this.totalWeight > this.maxWeight) {
            int excessWeight = this.totalWeight - this.maxWeight;
            Sample oldestSample = this.samples.get(0);
            if (oldestSample.weight <= excessWeight) {
                this.totalWeight -= oldestSample.weight;
                this.samples.remove(0);
                if (this.poolSize < 5) {
                    this.pool[this.poolSize++] = oldestSample;
                }
            } else {
                oldestSample.weight -= excessWeight;
                this.totalWeight -= excessWeight;
            }
        }
    }

    public float percentile(float percentile) {
        sortByValue();
        // The result is the first value, in ascending order, where the running weight reaches
        // percentile * totalWeight; weights 2, 3, 5 with values 1, 2, 3 at 0.5 give desired 5,
        // running 2 then 5, so 2.
        float desiredWeight = percentile * this.totalWeight;
        int accumulatedWeight = 0;
        int i = 0;
        while (i < this.samples.size()) {
            Sample currentSample = this.samples.get(i);
            accumulatedWeight += currentSample.weight;
            if (accumulatedWeight < desiredWeight) {
                i++;
            } else {
                return currentSample.value;
            }
        }
        // Reached when the list is empty, giving NaN, or when desiredWeight exceeds the total (a
        // percentile above 1), giving the largest value.
        if (this.samples.isEmpty()) {
            return Float.NaN;
        }
        return this.samples.get(this.samples.size() - 1).value;
    }

    public void reset() {
        this.samples.clear();
        this.sortState = -1;
        this.nextIndex = 0;
        this.totalWeight = 0;
    }

    private static int compareByIndex(Sample a, Sample b) {
        return a.index - b.index;
    }

    private static int compareByValue(Sample a, Sample b) {
        return Float.compare(a.value, b.value);
    }

    private static class Sample {
        public float value;
        public int weight;
        public int index;

        private Sample() {
        }
    }
}
