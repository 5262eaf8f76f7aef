/*
 * Empty classes with no fields, so only their type matters to the callbacks that take them.
 */
package unnamed

// The argument types of ActionDispatcher's empty callbacks (kinds 8 and 17 to 21) and of its identity
// kind 16; the callbacks ignore them.
class ItemModel

class EventArgs

class ResultHolder2
