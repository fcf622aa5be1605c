class World extends GameScreen {
}
