/*
 * Describes an attached file through string fields only: id, name, extension, type, readable size,
 * picture extension, parent message query, internal path, date and sender. All fields start as
 * empty strings, and the setters store values unchanged.
 */
package com.priveno.xpttlib.entities;

public class MessageExtraSendFile
{
	private String fileUniqueId="";
	private String fileExtension="";
	private String fileType="";
	private String fileSizeForHuman="";
	private String fileName="";
	private String filePicExt="";
	private String fileParentMessageQuery="";
	
	private String fileInternalPath="";
	
	private String fileDate="";
	private String fileFrom="";
	

	public String getFileFrom() {
		return fileFrom;
	}

	public void setFileFrom(String fileFrom) {
		this.fileFrom = fileFrom;
	}

	public String getFileDate() {
		return fileDate;
	}

	public void setFileDate(String fileDate) {
		this.fileDate = fileDate;
	}

	public String getFileInternalPath() {
		return fileInternalPath;
	}

	public void setFileInternalPath(String fileInternalPath) {
		this.fileInternalPath = fileInternalPath;
	}

	public String getFileParentMessageQuery()
	{
		return fileParentMessageQuery;
	}

	public void setFileParentMessageQuery(String fileParentMessageQuery)
	{
		this.fileParentMessageQuery = fileParentMessageQuery;
	}

	public String getFileUniqueId()
	{
		return fileUniqueId;
	}

	public void setFileUniqueId(String fileUniqueId)
	{
		this.fileUniqueId = fileUniqueId;
	}
	
	public String getFileExtension()
	{
		return fileExtension;
	}

	public void setFileExtension(String fileExtension)
	{
		this.fileExtension = fileExtension;
	}

	public String getFileType()
	{
		return fileType;
	}

	public void setFileType(String fileType)
	{
		this.fileType = fileType;
	}

	public String getFileSizeForHuman()
	{
		return fileSizeForHuman;
	}

	public void setFileSizeForHuman(String fileSizeForHuman)
	{
		this.fileSizeForHuman = fileSizeForHuman;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getFilePicExt()
	{
		return filePicExt;
	}

	public void setFilePicExt(String filePicExt)
	{
		this.filePicExt = filePicExt;
	}

	/**
	 * Joins name and extension with a dot: name report and extension pdf give report.pdf, while an
	 * empty extension gives report. with a trailing dot.
	 */
	public String getFileNameForHuman()
	{
		return fileName + "." + fileExtension;
	}

	/**
	 * Emits extension, name, picture extension, size, type and unique id, each followed by one
	 * space, so the result always ends in a space; parent query, internal path, date and sender
	 * are left out.
	 */
	@Override
	public String toString()
	{
		return new StringBuffer()
				.append(fileExtension).append(" ")
				.append(fileName).append(" ")
				.append(filePicExt).append(" ")
				.append(fileSizeForHuman).append(" ")
				.append(fileType).append(" ")
				.append(fileUniqueId).append(" ")
				.toString();
	}
	
}
