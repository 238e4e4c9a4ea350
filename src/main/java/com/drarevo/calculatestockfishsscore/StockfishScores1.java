package com.drarevo.calculatestockfishsscore;

/**
 * Stockfish's scores of the positions, in pawns from White's side. Index i is the position whose
 * image the string "Yol<i>" addresses. Each was computed with Debian's stockfish 15.1 at depth 20.
 */
public class StockfishScores1 {

    static final double[] scores = {
            0.37, // 0: rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1 (score cp 37 for the side to move)
            0.29, // 1: rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq - 0 1 (score cp -29 for the side to move)
            0.41, // 2: rnbqkbnr/pp1ppppp/8/2p5/4P3/8/PPPP1PPP/RNBQKBNR w KQkq - 0 2 (score cp 41 for the side to move)
            0.26, // 3: r1bqkbnr/pppp1ppp/2n5/1B2p3/4P3/5N2/PPPP1PPP/RNBQK2R b KQkq - 3 3 (score cp -26 for the side to move)
            0.20, // 4: r1bqk1nr/pppp1ppp/2n5/2b1p3/2B1P3/5N2/PPPP1PPP/RNBQK2R w KQkq - 4 4 (score cp 20 for the side to move)
            0.37, // 5: rnbqkbnr/ppp1pppp/8/3p4/2PP4/8/PP2PPPP/RNBQKBNR b KQkq - 0 2 (score cp -37 for the side to move)
            0.36, // 6: rnbqkbnr/ppp2ppp/4p3/3p4/3PP3/8/PPP2PPP/RNBQKBNR w KQkq - 0 3 (score cp 36 for the side to move)
            0.56, // 7: rnbqk2r/ppp1ppbp/3p1np1/8/2PPP3/2N5/PP3PPP/R1BQKBNR w KQkq - 0 5 (score cp 56 for the side to move)
            0.25, // 8: rnbqkbnr/pp2pppp/2p5/3p4/3PP3/8/PPP2PPP/RNBQKBNR w KQkq - 0 3 (score cp 25 for the side to move)
            6.96, // 9: rnb1kbnr/pppp1ppp/8/4p3/4P3/8/PPPP1PPP/RNBQKBNR w KQkq - 0 3 (score cp 696 for the side to move)
            -4.83, // 10: rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/R1BQKBNR w KQkq - 0 1 (score cp -483 for the side to move)
            0.19, // 11: r1bqkb1r/pppp1ppp/2n2n2/4p3/2B1P3/5N2/PPPP1PPP/RNBQK2R w KQkq - 4 4 (score cp 19 for the side to move)
    };

    int number_of_position = scores.length;

    /** The score of the position page 1 showed. */
    public double position1_1() {
        return scores[GamePageFirst.path];
    }

    public double position2_1() {
        return scores[GamePageSecond.path];
    }

    public double position3_1() {
        return scores[GamePageThird.path];
    }

    public double position4_1() {
        return scores[GamePageFourty.path];
    }

    public double position5_1() {
        return scores[GamePageFifth.path];
    }
}
