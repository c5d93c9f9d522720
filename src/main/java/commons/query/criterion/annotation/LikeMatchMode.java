package commons.query.criterion.annotation;

import org.hibernate.criterion.MatchMode;

/**
 * Where like and ilike add % to the value.
 */
public enum LikeMatchMode {
    exact(MatchMode.EXACT), // value
    start(MatchMode.START), // value%
    end(MatchMode.END), // %value
    anywhere(MatchMode.ANYWHERE); // %value%

    private final MatchMode matchMode;

    private LikeMatchMode(MatchMode matchMode) {
        this.matchMode = matchMode;
    }

    public MatchMode hibernateMatchMode() {
        return matchMode;
    }
}
