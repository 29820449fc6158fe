/*
 * Score presenter that only rejects a null view in its constructor; the view is not kept.
 */
package app.presenter;

import contract.ScorePresenter;
import contract.ScoreView;

public final class ScoreStubPresenter implements ScorePresenter {

    public ScoreStubPresenter(ScoreView scoreView) {
        if (scoreView == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scoreView, "mView");
            throw null;
        }
    }
}
