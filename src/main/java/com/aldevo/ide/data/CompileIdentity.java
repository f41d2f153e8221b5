/*
 * Encodes a namespace, a dimension and a block position into a single file-name string, and splits
 * such a string back into those three parts. The three parts come back in the order given by the
 * index constants.
 */
package com.aldevo.ide.data;

public interface CompileIdentity{

	
	int indexNameSpace = 0;
	int indexDimension = 1;
	int indexPosition =	2;
	
	String SPLITTER =  "_";
	
	String splitterNameSpace = "#name=";
	String splitterDimension = "#dim=";
	String splitterPosition = "#pos=";
	
	
	/**
	 * Before encoding, each character in ILLEGAL_CHAR is replaced with an underscore, so a
	 * namespace such as "my server:1" becomes "my_server_1".
	 */
	static String compile(String dimensionLocationNameSpace, String dimensionLocationPath, int positionX, int positionY, int positionZ, String namespaceClient) {
		String sanityzeNameSpace = (namespaceClient);
		for (char illegal : ILLEGAL_CHAR) {
			sanityzeNameSpace = sanityzeNameSpace.replace(illegal, '_');
		}
		return splitterNameSpace 
				+ (sanityzeNameSpace == null? "ERROR_NAME_SPACE" : sanityzeNameSpace)
				+ splitterDimension
				+ dimensionLocationNameSpace
				+ SPLITTER
				+ dimensionLocationPath
				+ splitterPosition
				+ positionX
				+ SPLITTER
				+ positionY
				+ SPLITTER
				+ positionZ;
	}
	
	/**
	 * Cuts the string at the three markers. For example,
	 * "#name=srv#dim=minecraft_overworld#pos=1_64_-3" yields "srv", "minecraft_overworld" and
	 * "1_64_-3".
	 */
	static String[] decompile(String compiled) {
		int startNameSpace = compiled.indexOf(splitterNameSpace);
		int startDimension = compiled.indexOf(splitterDimension);
		int startPosition = compiled.indexOf(splitterPosition);
		return new String[] {
			compiled.substring(startNameSpace + splitterNameSpace.length(), startDimension),
			compiled.substring(startDimension + splitterDimension.length(), startPosition),
			compiled.substring(startPosition + splitterPosition.length(), compiled.length())
		};
	}
	
	static char[] ILLEGAL_CHAR = {' ','/','\n','\r','\t', '\0','\f','`','?','*','\\','<','>','|','"', ':'};
}
