/*
 * Keeps a local client record for the running device configuration and registers clients with the
 * analytics server. getCurrentClient looks up a row by platform, device model, SDK version, app
 * version and variant 0, and inserts a newly built client when none matches. register asks
 * serviceClient for a server client id and writes it to the database row and then to the object.
 * Clients that already hold an id are skipped, so they are never sent twice.
 */
package com.valdato.snuppsdroid.analytics.handler;

import com.valdato.snuppsdroid.analytics.data.repository.ClientRepository;
import com.valdato.snuppsdroid.analytics.model.Client;
import com.valdato.snuppsdroid.analytics.service.AnalyticsServiceClient;
import com.valdato.snuppsdroid.util.DeviceUtil;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClientHandler extends Handler<ClientRepository> {

    public ClientHandler(@NotNull AnalyticsServiceClient serviceClient) {
        super(serviceClient, new ClientRepository());
    }

    /**
     * Get all Clients which ClientId has not been set and register them with the server.
     */
    public final void register() throws IOException {
        // Clients are registered one at a time. An IOException stops the loop: earlier clients
        // keep their new ids, and later ones wait for the next call.
        List<Client> clients = repository.findNotRegisteredClients();
        for (Client client : clients) {
            register(client);
        }
    }

    /**
     * Register the given client (or the current one if none is given) with the server,
     * unless its ClientId has already been set.
     */
    public final void register(@Nullable Client client) throws IOException {
        // With null, the current client is used, which also inserts it when it is missing.
        client = client == null ? getCurrentClient() : client;
        if (isRegistered(client)) {
            return;
        }

        // The network call comes before any write, so a failure leaves the client unregistered
        // locally.
        String clientId = serviceClient.getClientId(client);
        updateClientId(client, clientId);
    }

    public final void cleanup() {
        repository.deleteOldClients();
    }

    /**
     * Delegates to getCurrentClient, so calling it makes sure the current client's row exists.
     */
    public final Client saveAsCurrentClient() {
        return getCurrentClient();
    }

    @NotNull
    public final Client getCurrentClient() {
        // Variant is always 0 here, so a different app version name finds no row and produces a
        // new client.
        Client client = repository.find(
                "Android", DeviceUtil.deviceModel,
                DeviceUtil.versionSDK,
                DeviceUtil.appVersionName,
                0);

        if (client == null) {
            client = createNewClient();
            repository.add(client);
        }
        return client;
    }

    private boolean canBeDeleted(@NotNull Client client) {
        return client.getClientId() != null
                && !"Android".equals(client.getPlatform())
                && !DeviceUtil.deviceModel.equals(client.getDevice())
                && client.getDeviceVersion() != DeviceUtil.versionSDK
                && !DeviceUtil.appVersionName.equals(client.getClientVersion())
                && client.getClientVariant() != 0;
    }

    @NotNull
    private Client createNewClient() {
        return new Client(
                null,
                DeviceUtil.deviceModel,
                DeviceUtil.versionSDK,
                DeviceUtil.appVersionName,
                0);
    }

    /**
     * Null counts as not registered.
     */
    private boolean isRegistered(@Nullable Client client) {
        return client != null && client.getClientId() != null;
    }

    /**
     * The database is updated first and then the object, and the same instance is returned.
     */
    private Client updateClientId(@NotNull Client client, String clientId) {
        repository.updateClientId(client.getId(), clientId);
        client.setClientId(clientId);
        return client;
    }
}
