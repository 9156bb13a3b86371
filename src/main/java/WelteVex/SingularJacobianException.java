/*
 * Checked exception carrying a message and, optionally, point values in pointArray, which
 * otherwise stays null.
 */
package WelteVex;

public class SingularJacobianException extends Exception {

	public double[][] pointArray;

	public SingularJacobianException() {
	}

	public SingularJacobianException(String errorMsg) {
		super(errorMsg);
	}

	public SingularJacobianException(String errorMsg, double[][] pointValues) {
		super(errorMsg);
		pointArray = pointValues;
	}
}
