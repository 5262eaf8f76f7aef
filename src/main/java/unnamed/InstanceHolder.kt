/*
 * Forwards each read of instance to SharedInstance.instance; the constructor is private.
 */
package unnamed

public class InstanceHolder private constructor() {
    public val instance: SharedInstance
        get() = SharedInstance.instance
}
