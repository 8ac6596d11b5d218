package app.client

/**
 * Фабрика, создающая движок клиента по блоку настройки.
 */
public interface ClientFactory {

    /**
     * Создаёт движок; блок настройки по умолчанию пустой.
     */
    public fun create(callback: HttpClientConfig<*>.() -> Unit = {}): ClientEngine

}
