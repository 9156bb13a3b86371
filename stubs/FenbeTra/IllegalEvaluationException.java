// Stand-in for the FenbeTra expression library, which can't be had: the checked exception its
// callers catch.
package FenbeTra;

public class IllegalEvaluationException extends Exception
{
  public IllegalEvaluationException()
  {
    super();
  }

  public IllegalEvaluationException(String message)
  {
    super(message);
  }
}
