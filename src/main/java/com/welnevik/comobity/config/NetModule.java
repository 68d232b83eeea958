/*
 * Supplies the networking stack: a NetVolley-backed Net for each injection, one shared
 * EndPointResolver, and one NetWrapperImpl wiring them together with a Logger from another module.
 */
package com.welnevik.comobity.config;

import android.content.Context;

import com.welnevik.comobity.core.comunication.Endpoint;
import com.welnevik.comobity.endpoint.EndPointResolver;
import com.welnevik.comobity.logger.Logger;
import com.welnevik.comobity.net.NetWrapper;
import com.quasarix.comobity.comunication.net.NetWrapperImpl;
import com.zennetec.android.net.Net;
import com.zennetec.android.netvolley.NetVolley;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module providing the networking components
 */
@Module(
        complete = false,
        injects = {
                NetWrapper.class,
                Endpoint.class,
                Net.class
        }
)
public class NetModule {

    // No @Singleton, so a new NetVolley is created for each injection.
    @Provides
    public Net providesNet(Context context){
        return new NetVolley(context);
    }

    @Provides @Singleton
    public Endpoint provideEndpoint(){
        return new EndPointResolver();
    }

    // Logger is not provided by this module, hence complete = false.
    @Provides @Singleton
    public NetWrapper provideNetWrapper(Net net, Endpoint endpoint, Logger logger){
        return new NetWrapperImpl(net,endpoint,logger);
    }
}
