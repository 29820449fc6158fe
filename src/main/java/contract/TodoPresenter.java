package contract;

import app.ui.base.Marker;

public interface TodoPresenter extends Marker {
}
