/*
 * Subclasses pass a nine-value array that builds one Matrix, which getMatrix returns by reference.
 */
package device.modules;

import android.graphics.Matrix;

public abstract class MatrixHolder
{
    protected Matrix matrix;

    protected MatrixHolder(float[] values)
    {
        matrix = new Matrix();
        matrix.setValues(values);
    }

    public final Matrix getMatrix()
    {
        return matrix;
    }
}
