package WelteVex;

import java.util.Vector;

/**
 * This class is a wrapper for a vector of GraphicsComponents or GraphicsComponents' subclasses.
 */
public class GraphicsVector {

	//The Vector where the graphics are held
	private Vector graphics = new Vector();

 /**
  * The default constructor for the object
  */
 public GraphicsVector() {
		super();
	}

 /**
  * A method type -- it adds a graphics object to the vector or simply graphics
  *
  * @param graphicsComponent The GraphicsComponents object to be added to graphics
  */
 public void addGraphicsObject(GraphicsComponent graphicsComponent) {
		graphics.addElement(graphicsComponent);
	}

	/**
	 *  Remove the first occurrance of the specified object
	 *
	 * @param name  the name of the object to remove.
	 *
	 * @return the object removed, if any, or null
	 */
	public GraphicsComponent removeObject(String name) {
		GraphicsComponent currentObject;

		// Names are compared case-sensitively, and the loop stops at the first match.
		for (int i = 0; i < graphics.size(); i++) {
			currentObject = (GraphicsComponent)graphics.elementAt(i);
			if (currentObject.matches(name)) {
				graphics.removeElementAt(i);
				return currentObject;
			}
		}
		return null;
	}

	/**
	 * Remove all objects with the specified name.
	 *
	 * @param name the name of the objects to remove.
	 *
	 * @return true if any object was removed
	 */
	public boolean removeAllObjectsByName(String name) {
		GraphicsComponent currentObject;
		boolean objectRemoved = false;

		for (int i = 0; i < graphics.size(); i++) {
			currentObject = (GraphicsComponent)graphics.elementAt(i);
			if (currentObject.matches(name)) {
				// Vector shifts later elements left on removal, so the index steps back to recheck
				// the same slot. Without it, of names [a, a, b], only one "a" would be removed.
				graphics.removeElementAt(i--);
				objectRemoved = true;
			}
		}
		return objectRemoved;
	}

	 /**
   * Return the index-th graphics object in the set.
   *
   * @param graphicsIndex the index of the graphics object to be returned
   *
   */
	public GraphicsComponent getGraphicsObject(int graphicsIndex) {
		// An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException.
		return (GraphicsComponent)graphics.elementAt(graphicsIndex);
	}

  /**
   * Return the number of graphics objects
   *
   * @return int, the number of graphics objects
   */
	public int size() {
		return graphics.size();
	}
	

}
