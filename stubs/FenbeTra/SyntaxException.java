// Stand-in for the FenbeTra expression library, which can't be had: the checked exception its
// callers catch.
package FenbeTra;

public class SyntaxException extends Exception
{
  public SyntaxException()
  {
    super();
  }

  public SyntaxException(String message)
  {
    super(message);
  }
}
