package app.client

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineConfig

/**
 * Фабрика, создающая движок клиента по блоку настройки.
 */
public interface ClientFactory {

    /**
     * Создаёт движок; блок настройки по умолчанию пустой.
     */
    public fun create(callback: HttpClientEngineConfig.() -> Unit = {}): HttpClientEngine

}
