/*
 * Wraps one measurement object, supplied at construction, in a final field.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.d_2;

public class MeasurementHolder {
    private final d_2 m_Measurement;

    public MeasurementHolder(final d_2 measurement) {
        this.m_Measurement = measurement;
    }
}
