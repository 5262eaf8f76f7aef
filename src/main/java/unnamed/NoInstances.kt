/*
 * The private constructor keeps code outside this class from creating instances.
 */
package unnamed

public class NoInstances private constructor()
