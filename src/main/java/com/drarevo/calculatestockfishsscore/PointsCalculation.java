package com.drarevo.calculatestockfishsscore;

/**
 * Points for one position: closer guesses and faster answers earn more.
 */
public class PointsCalculation {

    /**
     * A miss of 10 pawns or more earns 0, which covers an unanswered position (1100). Otherwise
     * the points are (10 - miss) * remainingTime / 12, rounded to two decimals, so an exact guess
     * with all 120 seconds left earns 100.
     */
    public double calculation(double enteredScore, double stockfishScore, int remainingTime) {
        double miss = Math.abs(enteredScore - stockfishScore);
        if (miss >= 10) {
            return 0;
        }
        return Math.round((10 - miss) * remainingTime / 12 * 100) / 100.0;
    }
}
