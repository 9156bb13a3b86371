// Stand-in for the FenbeTra expression library, which can't be had: the checked exception its
// callers catch.
package FenbeTra;

public class InvalidVariableNameException extends Exception
{
  public InvalidVariableNameException()
  {
    super();
  }

  public InvalidVariableNameException(String message)
  {
    super(message);
  }
}
