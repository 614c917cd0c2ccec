/*
 * Lazily creates one shared instance whose constructor picks a pay-item table from the fee SDK
 * type and then builds the default config table. Callers read products by item id and untyped
 * config objects by integer key. The pay table is chosen first, so an unsupported SDK type throws
 * before the config table exists and no instance is stored.
 */
package com.belletra.jsbc.play.f.shop;

import com.belletra.jsbc.config.SdkConfig;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.ProductInfo;

public final class ConfigManager {
    private PayItemTable payProvider;
    private ConfigTable configTable;
    private static ConfigManager instance;

    public ConfigManager() {
        initPayProvider();
        initConfigTable();
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    private void initConfigTable() {
        configTable = new DefaultConfigTable();
    }

    private void initPayProvider() {
    	// Each supported type returns right after assigning its table, so only an unmatched type
    	// reaches the throw.
    	switch(Fee.getInstance().getSdkType()){
    	case FREE:
           this.payProvider = new ShopItemRegistry();
    	 return;
    	case MM:
    		this.payProvider=new ShopCatalog();
    		return;
    	case LianTong:
    		this.payProvider=new ShopItemsChannel();
    		return;
    	case GOOGLE_PAY:
    		this.payProvider=new ShopItemsDefault();
    		return;
    	}
        throw new RuntimeException("错误的FEE_SDK类型： " + SdkConfig.paySdkType);
    }

    public final Object getConfig(int key) {
        return configTable.get(key);
    }

    public final ProductInfo getPayItem(int itemId) {
        return payProvider.getItem(itemId);
    }
}
