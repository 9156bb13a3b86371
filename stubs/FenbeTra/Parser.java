// Stand-in for the FenbeTra expression library, which can't be had: reads numbers typed into the
// plotter's range fields.
package FenbeTra;

import java.math.BigDecimal;

public class Parser
{
  public static double parseNumber(String text) throws SyntaxException
  {
    try
    {
      return new BigDecimal(text.trim()).doubleValue();
    }
    catch (NumberFormatException notDecimal)
    {
      throw new SyntaxException("\"" + text + "\" is not a decimal number");
    }
  }
}
