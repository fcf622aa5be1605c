class Game extends GameScreen {
}
