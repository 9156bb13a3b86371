// Stand-in for the FenbeTra expression library, which can't be had: an ordered set of Variables.
package FenbeTra;

import java.util.ArrayList;

public class VariableSet
{
  private ArrayList variables = new ArrayList();

  // A variable already held is not added again.
  public void add(Variable variable)
  {
    if (!variables.contains(variable))
      variables.add(variable);
  }

  public boolean contains(Variable variable)
  {
    return variables.contains(variable);
  }

  public int size()
  {
    return variables.size();
  }

  // The variables in the order they were added.
  public Variable[] toArray()
  {
    return (Variable[])variables.toArray(new Variable[variables.size()]);
  }

  public String toString()
  {
    return variables.toString();
  }
}
