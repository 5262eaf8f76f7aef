package unnamed

/**
 * With the IllegalAccessException constructor and a kind other than 1, the message is
 * cause.toString(), which holds the class name and message.
 */
public class ReflectionAccessException : Exception {
    constructor(message: String, kind: Int) : super(message) {}

    constructor(message: String, cause: Exception) : super(message, cause) {}

    // Kind 1 explains that the property delegate is not accessible; any other kind just wraps the cause.
    constructor(cause: IllegalAccessException, kind: Int) : super(
        if (kind != 1) cause.toString()
        else "Cannot obtain the delegate of a non-accessible property. Use \"isAccessible = true\" to make the property accessible",
        cause
    ) {}
}
