package WelteVex;

import FenbeTra.Function;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class is a wrapper class for an ArrayList for functions of type Function
 */
public class FunctionList {

  //contains the list of functions
  ArrayList functions = new ArrayList();

  /**
   * Add the new function to the end of the list of functions
   */
  public void add(Function function){
    functions.add(function);
  }

  /**
   * Without removing the function from the list, return a reference to it
   */
  public Function get(int functionIndex){
    // An index outside 0 to size()-1 throws IndexOutOfBoundsException.
    return (Function)functions.get(functionIndex);
  }

  /**
   * Empty the list of all functions
   */
  public void clear(){
    functions.clear();
  }

  /**
   * Returns the number of functions 
   */
  public int size(){
    return functions.size();
  }

  /**
   * Returns an iterator over the functions
   */
  public Iterator iterator(){
    return functions.iterator();
  }

  /**
   * Places each of the functions into an array
   */
  public Function[] toArray(){
    // The array keeps insertion order. FindRoot pairs function i with Jacobian row i in this
    // order.
    Function[] returnFunction = new Function[functions.size()];
    Iterator iter = functions.iterator();
    int i = 0;
    while (iter.hasNext()){
      returnFunction[i++] = ((Function)(iter.next()));
    }
     return returnFunction;
  }

  /**
   * Removes the given function from the list, if present. 
   * If the list does not contain the function, it is unchanged
   */
  public void remove(Function function){
    // Only the first element equal to function is removed.
    functions.remove(function);
   }

  /**
   * Returns an unaliased copy of the list
   */
  public Object clone(){
    // This is a new list holding the same Function objects, so adding or removing on the copy
    // leaves this list unchanged.
    FunctionList returnFunctionList = new FunctionList();
    Iterator iter = this.functions.iterator();
    while (iter.hasNext()){
      returnFunctionList.add((Function)iter.next());
    }
    return returnFunctionList;
  }

}
