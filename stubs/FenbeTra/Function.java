// Stand-in for the FenbeTra expression library, which can't be had: a parsed function of named
// variables. Parsing, symbolic derivatives (simplified) and evaluation are handed on to DJep.
package FenbeTra;

import java.util.HashMap;
import java.util.Vector;

import org.lsmp.djep.djep.DJep;
import org.nfunk.jep.Node;
import org.nfunk.jep.ParseException;
import org.nfunk.jep.TokenMgrError;

public class Function
{
  private static final DJep jep = new DJep();

  static
  {
    // DJep's diff rules are themselves parsed from text, which needs undeclared variables and,
    // while they are added, implicit multiplication.
    jep.setAllowUndeclared(true);
    jep.setImplicitMul(true);
    jep.addStandardFunctions();
    jep.addStandardConstants();
    jep.addStandardDiffRules();
    jep.setImplicitMul(false);
  }

  private Node node;
  // The non-constant variable names of the text, in order of appearance.
  private String[] names;
  private VariableSet variables;

  public Function(String text) throws SyntaxException
  {
    try
    {
      node = jep.parse(text);
    }
    catch (ParseException | TokenMgrError parseError)
    {
      throw new SyntaxException(parseError.getMessage());
    }
    names = namesIn(node);
    variables = new VariableSet();
    try
    {
      for (int i = 0; i < names.length; i++)
        variables.add(new Variable(names[i]));
    }
    catch (InvalidVariableNameException badName)
    {
      throw new SyntaxException(badName.getMessage());
    }
  }

  private Function(Node node, VariableSet keptVariables)
  {
    this.node = node;
    names = namesIn(node);
    variables = new VariableSet();
    Variable[] kept = keptVariables.toArray();
    for (int i = 0; i < kept.length; i++)
      variables.add(kept[i]);
  }

  private static String[] namesIn(Node node)
  {
    Vector found = jep.getVarsInEquation(node, new Vector());
    Vector result = new Vector();
    for (int i = 0; i < found.size(); i++)
    {
      org.nfunk.jep.Variable variable = (org.nfunk.jep.Variable)found.get(i);
      if (!variable.isConstant() && !result.contains(variable.getName()))
        result.add(variable.getName());
    }
    return (String[])result.toArray(new String[result.size()]);
  }

  // The live set: changes to it change this function's variables.
  public VariableSet getVariables()
  {
    return variables;
  }

  public void addVariable(Variable variable)
  {
    variables.add(variable);
  }

  public void setVariables(VariableSet newVariables)
  {
    variables = newVariables;
  }

  public Function differentiate(Variable variable)
    throws InvalidVariableNameException, VariableUndefinedException
  {
    try
    {
      return new Function(jep.simplify(jep.differentiate(node, variable.toString())), variables);
    }
    catch (ParseException diffError)
    {
      throw new VariableUndefinedException(diffError.getMessage());
    }
  }

  // XJep's substitute needs a replacement for every variable of the text, so the others are
  // replaced by themselves. It changes the tree it is given, hence the copy.
  public Function evaluateOneVar(Variable variable, double value)
    throws InvalidVariableNameException, VariableUndefinedException
  {
    try
    {
      Node[] replacements = new Node[names.length];
      for (int i = 0; i < names.length; i++)
      {
        if (names[i].equals(variable.toString()))
          replacements[i] = jep.getNodeFactory().buildConstantNode(Double.valueOf(value));
        else
          replacements[i] = jep.getNodeFactory().buildVariableNode(jep.getVar(names[i]));
      }
      Node fixed = jep.substitute(jep.deepCopy(node), names, replacements);
      return new Function(jep.simplify(fixed), variables);
    }
    catch (ParseException substituteError)
    {
      throw new VariableUndefinedException(substituteError.getMessage());
    }
  }

  public double evaluate(Variable v1, double x1)
    throws InvalidVariableNameException, VariableUndefinedException
  {
    return evaluate(new Variable[] {v1}, new double[] {x1});
  }

  public double evaluate(Variable v1, double x1, Variable v2, double x2)
    throws InvalidVariableNameException, VariableUndefinedException
  {
    return evaluate(new Variable[] {v1, v2}, new double[] {x1, x2});
  }

  public double evaluate(Variable v1, double x1, Variable v2, double x2, Variable v3, double x3)
    throws InvalidVariableNameException, VariableUndefinedException
  {
    return evaluate(new Variable[] {v1, v2, v3}, new double[] {x1, x2, x3});
  }

  // Binds the set's variables, in order, to the values.
  public double evaluate(VariableSet variableSet, double[] values)
    throws IllegalEvaluationException, VariableUndefinedException
  {
    if (variableSet.size() != values.length)
      throw new IllegalEvaluationException(variableSet.size() + " variables but " +
                                           values.length + " values");
    return evaluate(variableSet.toArray(), values);
  }

  // Every variable of the text must be bound by this call, so no value of an earlier call is
  // used. A result that is not a real number is NaN.
  private double evaluate(Variable[] bound, double[] values) throws VariableUndefinedException
  {
    HashMap valueOf = new HashMap();
    for (int i = 0; i < bound.length; i++)
      valueOf.put(bound[i].toString(), Double.valueOf(values[i]));
    for (int i = 0; i < names.length; i++)
    {
      if (!valueOf.containsKey(names[i]))
        throw new VariableUndefinedException("No value for the variable " + names[i]);
      jep.setVarValue(names[i], valueOf.get(names[i]));
    }
    try
    {
      Object result = jep.evaluate(node);
      return (result instanceof Double) ? ((Double)result).doubleValue() : Double.NaN;
    }
    catch (ParseException evaluationError)
    {
      return Double.NaN;
    }
  }
}
