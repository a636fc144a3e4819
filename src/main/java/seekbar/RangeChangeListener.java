/*
 * Receives both ends of the range each time the bar reports it.
 */
package seekbar;

/**
 * Told the selected range of a RangeSeekBar, in whole numbers.
 */
public interface RangeChangeListener {
    void onValuesChanged(Number minValue, Number maxValue);
}
