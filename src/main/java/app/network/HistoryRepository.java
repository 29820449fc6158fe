package app.network;

/**
 * The name TodayPresenter gives HistoryService: Companion.getFactory() is the service that
 * HistoryService.factory creates.
 */
public final class HistoryRepository {
    public static final app.network.HistoryRepository.Companion Companion = new app.network.HistoryRepository.Companion();

    private HistoryRepository() {
    }

    public static final class Companion {

        @org.jetbrains.annotations.NotNull()
        public final app.network.HistoryService getFactory() {
            return app.network.HistoryService.factory.createService();
        }
    }
}
