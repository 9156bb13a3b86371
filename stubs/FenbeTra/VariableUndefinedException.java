// Stand-in for the FenbeTra expression library, which can't be had: the checked exception its
// callers catch.
package FenbeTra;

public class VariableUndefinedException extends Exception
{
  public VariableUndefinedException()
  {
    super();
  }

  public VariableUndefinedException(String message)
  {
    super(message);
  }
}
