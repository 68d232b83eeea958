/*
 * Binds Storage to a DataStorage built from the graph's Context.
 */
package com.welnevik.comobity.config;

import android.content.Context;

import com.welnevik.comobity.storage.DataStorage;
import com.welnevik.comobity.storage.Storage;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module providing the configuration storage
 */
@Module(
        complete = false,
        injects = {
                Storage.class
        }
)
public class StorageModule {
    // Not a singleton, so each injection gets its own DataStorage.
    @Provides
    public Storage provideConfigStorage(Context context){
        return new DataStorage(context);
    }
}
