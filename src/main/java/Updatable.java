/**
 * Marker interface with no methods, so implementing it only tags a class with this type.
 */
interface Updatable {
}
