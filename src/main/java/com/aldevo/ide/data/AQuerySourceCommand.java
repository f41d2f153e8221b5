/*
 * Builds an editable Text for one command block by finding that block's saved source file, and
 * falls back to the command currently stored in the block when the file is missing or blank.
 * Subclasses supply the game hooks: the game instance, whether a multiplayer or singleplayer
 * server is present, and that server's address or name. getOrCreateNameSpace chains these hooks
 * into a namespace string, and testQuerySource passes it with the dimension and position to
 * CompileIdentity.compile and SourceManager.getFile.
 */
package com.aldevo.ide.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AQuerySourceCommand<MinecraftType, CmdBlockTileEntityType> {
	
	private static final String DEFAULT_NAMESPACE = "DEFAULT_NAME_SPACE";
	private static final String ERROR_NAMESPACE = "ERROR_NAME_SPACE";
	
	protected int maxChainLenght = 65536;
	
	protected abstract Text<?> querySource(CmdBlockTileEntityType cmdblocktile);
	
	protected abstract QueryData queryChainSource(CmdBlockTileEntityType cmdblocktile);

	protected abstract MinecraftType getInstance();
	
	protected abstract boolean hasMultiplayerServer(MinecraftType instance);
	
	protected abstract boolean hasSingleplayerServer(MinecraftType instance);
	
	protected abstract String getServerIp(MinecraftType instance);
	
	protected abstract String getSingleplayerServerName(MinecraftType instance);

	public Text<CmdBlockTileEntityType> testQuerySource(CmdBlockTileEntityType entity, String dimensionLocationNamespace, String dimensionLocationPath, int positionX,
			int positionY, int positionZ, String commandInEntity, String commandBlocModeName, boolean commandBlocisAutomatic,
			boolean commandBlocisConditional) {

		
		// The file key includes the current namespace, so the same block position on two different
		// servers maps to two separate files.
		File f = SourceManager.get().getFile(CompileIdentity.compile(dimensionLocationNamespace, dimensionLocationPath, positionX, positionY, positionZ, getOrCreateNameSpace()));
		List<String> data;
		if(f == null || f.length() <= 0L) {
			data = new ArrayList<>();
			data.add(commandInEntity);
		} else {
			data = SerializeSource.deserialize(f);
			// A file that deserializes to no lines, or to exactly one empty line, is treated like
			// a missing file, and the block's own command becomes the only line.
			if(data.isEmpty() || (data.size() == 1 && data.get(0).length() == 0)) {
				data.clear();
				data.add(commandInEntity);
			} 
		}
		return new Text<>(entity, f, data, commandBlocModeName, commandBlocisAutomatic, commandBlocisConditional);
	}
	
	
	/**
	 * A multiplayer server takes precedence over a singleplayer one, and only the server address
	 * is trimmed. Any exception thrown by the hooks yields the error namespace instead of
	 * propagating.
	 */
	public final String getOrCreateNameSpace() {
		 String sanityzeNameSpace;
		try {
			MinecraftType instance = this.getInstance();
			if (instance != null) {
				if (this.hasMultiplayerServer(instance)) {
					sanityzeNameSpace = (this.getServerIp(instance)).trim();
				} else {
					if (this.hasSingleplayerServer(instance)) {
						sanityzeNameSpace = this.getSingleplayerServerName(instance);
					} else {
						sanityzeNameSpace = DEFAULT_NAMESPACE;
					}
				}
			} else {
				sanityzeNameSpace = DEFAULT_NAMESPACE;
			}
		} catch (Exception e) {
			sanityzeNameSpace = ERROR_NAMESPACE;
		}
		return sanityzeNameSpace;
	}


}
