// Stand-in for the FenbeTra expression library, which can't be had: a named variable of a
// Function. Two variables of one name are equal.
package FenbeTra;

public class Variable
{
  private String name;

  public Variable(String name) throws InvalidVariableNameException
  {
    if (name == null || !name.matches("[A-Za-z_][A-Za-z_0-9]*"))
      throw new InvalidVariableNameException("\"" + name + "\" is not a variable name");
    this.name = name;
  }

  public boolean equals(Object other)
  {
    return (other instanceof Variable) && ((Variable)other).name.equals(name);
  }

  public int hashCode()
  {
    return name.hashCode();
  }

  public String toString()
  {
    return name;
  }
}
