package app.helpers

/**
 * One event a view model hands its screen, such as the id of the tile that was tapped.
 */
class Event(val content: String)
